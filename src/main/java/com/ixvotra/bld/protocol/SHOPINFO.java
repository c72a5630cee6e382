/*
 * Declares a serializable model type with no fields or methods of its own.
 */
package com.ixvotra.bld.protocol;

import com.external.activeandroid.Model;

import java.io.Serializable;

public class SHOPINFO extends Model implements Serializable {
}
