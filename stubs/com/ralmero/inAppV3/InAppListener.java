/* Stand-in for the billing service's listener: told of a paid purchase. */
package com.ralmero.inAppV3;

public interface InAppListener {
	void UpdateAgainstResponse(String SKU);
}
