package zpSDK.zpSDK;

import com.google.zxing.oned.Code128Writer;

/** Stand-in for the Bluetooth printer SDK's barcode helper; the Code 128 pattern comes from zxing core. */
public class zpSDK_2 {

    public enum BARCODE_TYPE { BARCODE_CODE128 }

    /** The bars of data as '1' (bar) and '0' (space) modules; "" when data cannot be encoded. */
    public static String a(String data, BARCODE_TYPE type) {
        StringBuilder bars = new StringBuilder();
        try {
            for (boolean bar : new Code128Writer().encode(data)) {
                bars.append(bar ? '1' : '0');
            }
        } catch (IllegalArgumentException e) {
            return "";
        }
        return bars.toString();
    }
}
