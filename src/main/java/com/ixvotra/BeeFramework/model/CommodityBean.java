package com.ixvotra.BeeFramework.model;

/**
 * A goods line of an order row (MaterialAdapter's goods grid); callers read no fields yet.
 */
public class CommodityBean {
}
