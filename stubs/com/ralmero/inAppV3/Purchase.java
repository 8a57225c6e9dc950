/* Stand-in for the billing service's purchase record. */
package com.ralmero.inAppV3;

public class Purchase {
}
