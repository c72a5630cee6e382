// Stand-in for RongCloud IMKit's UIMessage: a message as the chat list shows it (only its direction is read).
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UIMessage {

    private Message.MessageDirection messageDirection;

    public Message.MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(Message.MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }
}
