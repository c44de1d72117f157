/*
 * Integer codes naming ad kinds: website, app download and RPK.
 */
package com.lp.elqiam;

public interface VAdType {

    int AD_WEBSITE = 1;
    int AD_APP_DOWNLOADER = 2;
    int AD_RPK = 8;

}
