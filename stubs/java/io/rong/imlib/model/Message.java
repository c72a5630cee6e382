// Stand-in for RongCloud IMLib's Message: only the direction enum is used.
package io.rong.imlib.model;

public class Message {

    public enum MessageDirection {
        SEND, RECEIVE
    }
}
