/*
 * Receives the country code that LocationHelper resolves, which may be an empty string.
 */
package com.brivitra.clash3d.mutil;

public interface IFGetCountry
{

    void ongetCountry(final String countrycode);



}
