/*
 * Combines the channel payment contract and the ad contract into one type.
 */
package com.lp.dsphh;

public interface ChotInterface extends ChannelInterface,MchGGinterface{

}
