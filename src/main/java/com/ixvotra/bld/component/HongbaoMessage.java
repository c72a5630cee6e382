package com.ixvotra.bld.component;

import io.rong.imlib.model.MessageContent;

/**
 * Chat message carrying a red packet: its greeting text and the packet's id.
 */
public class HongbaoMessage extends MessageContent {
    private String content;
    private String redPacketsId;

    /** The packet M0/M1 hand back to the chat: its greeting and id. */
    public HongbaoMessage(String content, String redPacketsId) {
        this.content = content;
        this.redPacketsId = redPacketsId;
    }

    public String getcontent() {
        return content;
    }

    public String getRedPacketsId() {
        return redPacketsId;
    }
}
