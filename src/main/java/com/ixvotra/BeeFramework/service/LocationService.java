package com.ixvotra.BeeFramework.service;

/**
 * 定位服务
 * @FileName:
 * 	    com.ixvotra.BeeFramework.service.LocationService.java
 *
 */
public class LocationService 
{
}
