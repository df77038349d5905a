package com.dormenix.service.transfer;

public interface TransferStatus {


    /**
     * task state, running
     * for {@link TaskBase#state}
     */
    int STATE_RUNNING = 0x1;


}
