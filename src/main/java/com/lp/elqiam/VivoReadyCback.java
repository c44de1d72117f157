/*
 * Callback interface that passes a VivoADData to its implementer through doCallBack.
 */
package com.lp.elqiam;

public interface VivoReadyCback {
    public void doCallBack(VivoADData adr);
}
