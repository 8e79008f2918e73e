// Plain stand-in for the Facebook SDK object the app hands to its SDK facade (sign-in is not part of this build).
package com.facebook.k;

public class u {
}
