/*
 * A message whose content and type are set once in the constructor and never changed. The type is
 * compared with TYPE_RECEIVED to choose the left-hand bubble.
 */
package com.app.xsxpjx.chat;

/**
 * 一条聊天消息：type 0 机器人（左），1 用户（右）
 */
public class Msg {
    public static final int TYPE_RECEIVED = 0;
    public static final int TYPE_SENT = 1;

    private String content;
    private int type;

    public Msg(String content, int type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
