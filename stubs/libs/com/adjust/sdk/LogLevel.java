// Stand-in for Adjust SDK v5 (com.adjust.sdk.LogLevel).
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
