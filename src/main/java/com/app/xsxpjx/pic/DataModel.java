package com.app.xsxpjx.pic;

import com.app.xsxpjx.modle.ModleJordan;

/**
 * assets/zaoan.txt: {"result":{"aa":[{"title":"..."}]}}, the same shape as ModleJordan.
 */
public class DataModel extends ModleJordan {
}
