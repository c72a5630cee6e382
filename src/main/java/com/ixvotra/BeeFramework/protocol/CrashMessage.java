/*
 * Public-field pair holding a crash's time and content as plain strings.
 */
package com.ixvotra.BeeFramework.protocol;

public class CrashMessage{
    public String crashTime;    
    public String crashContent;

}
