/*
 * Declares an empty class with no fields or behavior.
 */
package com.ui.view;

public class MyConvenientBanner {

}
