/*
 * Stand-in for StartApp's ad SDK, which no registry serves here: an ad that holds nothing.
 */
package com.startapp.android.publish;

public class Ad {
}
