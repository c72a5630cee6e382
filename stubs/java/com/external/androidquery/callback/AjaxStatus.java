// Stand-in for Android Query's (AQuery) AjaxStatus: the outcome of one ajax call, handed to the
// callback; the app only passes it on (a failed call or an unparsed body arrives as a null object).
package com.external.androidquery.callback;

public class AjaxStatus {
}
