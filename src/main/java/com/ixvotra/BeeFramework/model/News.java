package com.ixvotra.BeeFramework.model;

/**
 * A home notice; callers read no fields yet.
 */
public class News {
}
