package zpSDK.zpSDK;

/** Stand-in for the Bluetooth printer SDK's connection error; getMessge (sic) is the SDK's name for its message. */
public class MachineException extends Exception {

    public MachineException(String message) {
        super(message);
    }

    public String getMessge() {
        return getMessage();
    }
}
