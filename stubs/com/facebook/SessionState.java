/*
 * Stand-in for the Facebook SDK's session states (sign-in service, not rebuilt): the states the
 * Session stand-in reaches.
 */
package com.facebook;

public enum SessionState {
    OPENED, CLOSED
}
