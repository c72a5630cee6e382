// Stand-in for RongCloud IMLib's MessageContent: base type of the app's custom message bodies.
package io.rong.imlib.model;

public abstract class MessageContent {
}
