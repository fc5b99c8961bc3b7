/*
 * Runs the onboard-charger verification exchange on its own looper thread. Incoming charger
 * packets are stitched into one payload by ObcDataParser, and the two random numbers and the
 * cipher are cut from a separate 96-byte block. requestVerifyOnboardCharger then posts a message
 * whose handler sends all of these to the web API and stores the returned encrypted values and
 * charging id; requestVerifyAck posts the acknowledgment call. Outcomes reach the SendHandler as
 * what-codes 1010 after verification, 1011 on timeout and 1012 after the ack. Each parse or verify
 * request restarts a 30-second timeout, and the ack request cancels it.
 */
package galmetia.com.scooterblethd;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import org.json.JSONObject;

public class ChargerHandlerThread extends HandlerThread {

    /**
     * The verify handler passes these to the web API; chargingId must hold a UUID string by then,
     * since UUID.fromString throws otherwise and the handler's catch only logs it.
     */
    protected String bleAddress = "";
    protected String scooterId = null;
    protected String chargingId = null;
    protected ObcDataParser obcParser = new ObcDataParser();
    /**
     * Default zeroed 32-byte buffers, replaced with fresh arrays by
     * parseRandomNumberAndEncryptedData.
     */
    protected byte[] randomNumA = new byte[32];
    protected byte[] randomNumB = new byte[32];
    protected byte[] cipher = new byte[32];
    protected byte[] encryptedNumB = null;
    protected byte[] encryptedData = null;
    /**
     * Set from the web API's error code; it keeps its previous value when a result carries no
     * error object.
     */
    protected int verifyResultCode = 0;
    protected UUID chargingUuid = null;
    protected ScooterBleThread.SendHandler listener = null;

    /**
     * What-codes handled by ChargerMessageHandler on this thread's looper.
     */
    final static public int MSG_QUIT = 1001;
    final static public int MSG_VERIFY_ONBOARD_CHARGER = 1002;
    final static public int MSG_TIMEOUT  = 1003;
    final static public int MSG_VERIFY_ONBOARD_CHARGER_ACK  = 1004;

    private ChargerMessageHandler handler;

    public ChargerHandlerThread(String name, ScooterBleThread.SendHandler listener) {
        super(name);
        // start() has to run before getLooper(), which waits until the thread's looper exists; the
        // handler is then bound to it, so every message below runs on this thread.
        this.start();
        Looper looper = this.getLooper();
        handler = new ChargerMessageHandler(looper);

        this.listener = listener;
    }

    protected void startTimeout() {
        // Removing any pending timeout first makes each call restart the 30 000 ms window instead
        // of stacking several timeouts.
        cancelTimeout();

        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 30 * 1000);
        }
    }

    private void cancelTimeout() {
        if (handler != null) {
            handler.removeMessages(MSG_TIMEOUT);
        }
    }

    protected void requestQuit() {
        if (handler != null) {
            // Quitting goes through the queue, so messages already due ahead of it run first;
            // quit() then drops whatever remains, such as a pending timeout.
            handler.sendEmptyMessage(MSG_QUIT);
        } else {
            Logger.error("ChargerHandler release:skip (mHandler is null)");
        }
    }

    /**
     * Reassembles a multi-packet transfer: sequence 0 resets the state and starts a new payload,
     * each later packet must carry exactly the next sequence number below total, and complete
     * becomes 1 once sequence reaches total - 1.
     */
    protected class ObcDataParser {
        protected int sequence = 0;
        protected int total = 0;
        protected int length = 0;
        protected byte[] payload;
        protected int complete = 0;

        /**
         * Packet layout: byte 2 = total packet count, byte 3 = sequence number,
         * bytes 4-5 = length (little-endian), payload from byte 6.
         */
        public boolean parseData2(byte[] data) {
            try {
                if (data == null) {
                    Logger.error("ChargerHandler obc#parseData() skip (data is null)");
                    return false;
                }

                // A packet must be longer than its 6-byte header, so each accepted packet adds at
                // least one payload byte.
                if (data.length <= 6) {
                    Logger.error("ChargerHandler obc#parseData() skip (data is less than 6) len=" + data.length);
                    return false;
                }

                // Bytes 2 and 3 are read as signed bytes, so only 0 to 127 work as counts.
                int atomicSeq = data[3];
                if (atomicSeq == 0) {
                    total = (int) data[2];
                    sequence = atomicSeq;
                    // The header length is kept only for the debug log; the payload is built from
                    // the bytes actually received, not cut to it. Example: byte 4 = 0x10, byte 5 =
                    // 0x01 gives 0x0110 = 272.
                    length = ((data[5] & 0xFF) << 8) + (data[4] & 0xFF);

                    // Clearing the payload means a new sequence-0 packet discards any transfer
                    // that was still in progress.
                    payload = null;
                } else {
                    // Example: after sequence 1 of total 3, only sequence 2 is accepted; a
                    // repeated 1 or a skipped 3 is rejected and leaves the stored state as it was.
                    if (atomicSeq != sequence + 1 || atomicSeq >= total) {
                        Logger.error("ChargerHandler obc#parseData() skip (data's sequence number is wong)"
                                + " next=" + atomicSeq + ", cur=" + sequence);
                        return false;
                    }
                    sequence = atomicSeq;
                }

                // The payload is rebuilt each time from the bytes gathered so far plus this
                // packet's bytes after its header.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (payload != null) {
                    out.write(payload);
                }
                {
                    int dataLen = data.length - 6;
                    byte[] newData = new byte[dataLen];
                    System.arraycopy(data, 6, newData, 0, dataLen);
                    out.write(newData);
                }
                payload = out.toByteArray();

                // With total 3, packets 0, 1 and 2 are needed and complete becomes 1 when packet 2
                // is appended; with total 1, packet 0 completes the transfer at once.
                if (sequence + 1 == total) {
                    complete = 1;
                } else {
                    complete = 0;
                    // Packets numbered past the last one are rejected above, before they are
                    // appended.
                    if (sequence >= total) {
                        Logger.error("ChargerHandler obc#parseData() skip (data's sequence number is wong)" +
                                " Cur=" + sequence + ", total=" + total );
                        return false;
                    }
                }

                if (Logger.debugEnabled) {
                    int payloadLen = (payload == null) ? 0 : payload.length;
                    String message = "ChargerHandler obc#parseData=" + total + "," + sequence + "," + length + ","
                            + payloadLen;
                    Logger.debug(message);
                }
                return true;
            } catch (Exception e) {
                Logger.error("ChargerHandler parseData:" + e + "," + Logger.stackTraceToString(e));
                return false;
            }
        }
    }

    protected boolean parseExchangeData2(ScooterBleThread thread, byte[] data) {
        // Every packet restarts the timeout, even one that is then rejected.
        startTimeout();

        if (data == null) {
            Logger.error("ChargerHandler obc#parseExchangeData() skip (data is null)");
            return false;
        }
        // A rejected packet never counts as completing the transfer, whatever complete still
        // holds from earlier.
        boolean parsed = obcParser.parseData2(data);
        int isComplete = parsed ? obcParser.complete : 0;
        if (isComplete == 1) {
            // Once the final packet is in, the init command goes out on the BLE thread; the method
            // returns true for any non-null packet, accepted or not.
            thread.sendData(ScooterCommandParser.genInitCmd());
        }
        return true;
    }


    /**
     * Expects at least 96 bytes: A from bytes 0-31, B from 32-63, cipher from 64-95. Shorter or
     * null input makes arraycopy throw and false is returned, but the three fields have already
     * been swapped for fresh arrays; with 40 bytes, for example, A is filled while B and the
     * cipher stay zero.
     */
    protected boolean parseRandomNumberAndEncryptedData(byte[] value) {
        try {
            startTimeout();

            randomNumA = new byte[32];
            randomNumB = new byte[32];
            cipher = new byte[32];
            System.arraycopy(value, 0, randomNumA, 0, 32);
            System.arraycopy(value, 32, randomNumB, 0, 32);
            System.arraycopy(value, 64, cipher, 0, 32);
            return true;
        } catch (Exception e) {
            Logger.error("ChargerHandler parseRandomNumberAndEncryptedData:" + e + "," + Logger.stackTraceToString(e));
            return false;
        }
    }

    /**
     * The return value only says whether a handler existed to queue the web call; the verification
     * outcome arrives later through the listener.
     */
    protected boolean requestVerifyOnboardCharger() {
        startTimeout();

        if (handler == null) {
            return false;
        }
        handler.sendEmptyMessage(MSG_VERIFY_ONBOARD_CHARGER);
        return true;
    }

    protected boolean requestVerifyAck() {
        // The timeout is cancelled here because this is the last step of the exchange; the ack web
        // call itself runs on this thread.
        cancelTimeout();

        if (handler == null) {
            return false;
        }
        handler.sendEmptyMessage(MSG_VERIFY_ONBOARD_CHARGER_ACK);
        return true;
    }

    protected class ChargerMessageHandler extends Handler {
        public ChargerMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_TIMEOUT:
                    {
                        // A timeout only notifies the listener; no stored state is reset.
                        listener.sendEmptyMessage(1011);
                        break;
                    }

                    case MSG_QUIT:
                    {
                        if (Logger.debugEnabled) {
                            Logger.debug("ChargerHandler MSG_QUIT");
                        }
                        quit();
                        break;
                    }

                    case MSG_VERIFY_ONBOARD_CHARGER:
                    {
                        if (Logger.debugEnabled) {
                            Logger.debug("ChargerHandler MSG_VERIFY_ONBOARD_CHARGER+");
                        }

                        // The web call hands back its result directly, so it runs here on the
                        // handler thread rather than on the caller's.
                        WebApiClient webApiClient = WebApiClient.getInstance();
                        Result<VerifyOnboardChargerOutData> resultVerifyOnboard = webApiClient.verifyOnboardCharger(bleAddress, scooterId, UUID.fromString(chargingId),
                                randomNumA ,randomNumB, cipher, obcParser.payload);

                        if (Logger.debugEnabled) {
                            Logger.debug("ChargerHandler MSG_VERIFY_ONBOARD_CHARGER- verifyOnBoardCharger="
                                    + ((resultVerifyOnboard.getError() !=null)?resultVerifyOnboard.getError().getCode():null));
                        }
                        if (resultVerifyOnboard.getError() !=null) {
                            verifyResultCode = resultVerifyOnboard.getError().getCode();
                        }
                        boolean isOk = (resultVerifyOnboard != null) & (resultVerifyOnboard.getValue() != null);
                        if (isOk) {
                            // On success the code is still read from the error object, which
                            // Result creates by default.
                            verifyResultCode = resultVerifyOnboard.getError().getCode();
                            encryptedNumB = resultVerifyOnboard.getValue().EncryptedNumB;
                            encryptedData = resultVerifyOnboard.getValue().EncryptedData;
                            chargingUuid = resultVerifyOnboard.getValue().ChargingId;
                        }
                        // 1010 is sent whether verification succeeded or not, so the listener
                        // tells them apart by the stored fields; an exception in this case skips
                        // the notification entirely.
                        listener.sendEmptyMessage(1010);
                        break;
                    }

                    case MSG_VERIFY_ONBOARD_CHARGER_ACK:
                    {
                        if (Logger.debugEnabled) {
                            Logger.debug("ChargerHandler MSG_VERIFY_ONBOARD_CHARGER_ACK");
                        }

                        WebApiClient webApiClient = WebApiClient.getInstance();
                        // chargingUuid is only updated by a successful verify, so an ack after a
                        // failed one sends whatever value it held before.
                        webApiClient.verifyOnboardChargerAck(bleAddress, scooterId, chargingUuid);
                        listener.sendEmptyMessage(1012);
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.error("ChargerHandler ChargerHandler:" + e + "," + Logger.stackTraceToString(e));
            }
        }
    }

    /**
     * Builds JSON with the four byte arrays base64-encoded and returns an empty string if anything
     * fails. Base64.DEFAULT wraps lines and appends a newline, so each value string ends with a
     * line break.
     */
    protected String getChargerExchangeDataJson() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("RandomNumA", Base64.encodeToString(randomNumA, Base64.DEFAULT));
            obj.put("RandomNumB", Base64.encodeToString(randomNumB, Base64.DEFAULT));
            obj.put("Cipher", Base64.encodeToString(cipher, Base64.DEFAULT));
            obj.put("ExchangeData", Base64.encodeToString(obcParser.payload, Base64.DEFAULT));

            String json = obj.toString();
            return json;
        } catch (Exception e) {
            Logger.error("ChargerHandler getChargerExchangeData:" + e);
            e.printStackTrace();
            return "";
        }
    }
}
