/*
 * Connects to the label printer at the clicked device line's Bluetooth address, records on that
 * line whether it succeeded, and returns the connect result to the request's callback.
 */
package com.alsalio.ktms.activity.print;

import com.alsalio.ktms.entity.print.BluePrintLineEntity;
import com.alsalio.printer.LabelPrinter;
import com.ralretia.bridge.CallbackRequest;
import com.ralretia.bridge.listener.IdentifiedCallback;

class ConnectCheckTask extends CallbackRequest{
    final ConnectClickListener clickListener;

    ConnectCheckTask(ConnectClickListener clickListener, IdentifiedCallback callback) {
        super(callback);
        this.clickListener = clickListener;
    }

    @Override
    public Object doInBackground(int i, Object o) throws Throwable {
        return connectCheck(i, (Void) o);
    }


    /**
     * A null return from connect means success and marks the line CONNECTED; any non-null string
     * marks it UNCONNECTED and is passed back as the result.
     */
    public Object connectCheck(int i, Void aVoid) throws Throwable {
        String result = LabelPrinter.connect(clickListener.line.bdAddress);
        if(result == null){
            clickListener.line.connectType = BluePrintLineEntity.CONNECTED;
        }else{
            clickListener.line.connectType = BluePrintLineEntity.UNCONNECTED;
        }
        return result;
    }
}
