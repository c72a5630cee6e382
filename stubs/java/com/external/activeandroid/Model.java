// Stand-in for ActiveAndroid's Model (the app's vendored ORM copy): the protocol beans only extend it.
package com.external.activeandroid;

public abstract class Model {
}
