package com.app.xsxpjx.modle;

/**
 * 壁纸搜索结果，与分类壁纸列表同一格式
 */
public class AndroidSearchSPModel extends AndroidBZModel {
}
