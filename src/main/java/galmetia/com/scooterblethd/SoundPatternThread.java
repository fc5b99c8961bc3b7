/*
 * Sends a sound pattern as a series of parameters, one per command, on its own looper thread, and
 * waits for a reply before each next part. startSending stores the array and index in the handler
 * and posts a start message. The handler thread builds a command for the current index, hands the
 * bytes to the listener and arms a 30-second timeout. Each reply goes to handleResponse, which
 * reports progress through the callback and then either posts a continue message or calls
 * onRelease. The handler's parameters and index are shared between the caller's thread and the
 * looper thread.
 */
package galmetia.com.scooterblethd;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SoundPatternThread extends HandlerThread {
    /**
     * sendData gets each built command, onRelease follows the last part or a failed reply, and
     * onTimeout runs when no new part is sent within the timeout.
     */
    public interface SoundListener {
        void sendData(byte[] data);

        void onRelease();

        void onTimeout();
    }

    private static final int MSG_QUIT = 1001;
    private static final int MSG_SOUND_START = 1002;
    private static final int MSG_SOUND_CONTINUE = 1003;
    private static final int MSG_SOUND_TIMEOUT = 1004;
    /**
     * The timeout is re-armed on every send, so it measures the wait for each reply, not the whole
     * sequence.
     */
    private static final long SOUND_TIMEOUT_MS = 30000L;

    protected SoundListener listener;
    protected SendHandler handler = null;
    protected String threadName = null;

    public SoundPatternThread(WeakReference<Context> contextRef, String name, SoundListener listener) {
        super(name);
        // A null context reference or name returns before start(), so the thread never runs and
        // handler stays null.
        if (contextRef == null || name == null) {
            Logger.error(" SoundPatternThread:skip (null param)" + contextRef + "," + name);
            return;
        }
        Logger.debug("soundThd  name=" + name + ", ctx=" + contextRef.hashCode());
        if (name == null || name.length() <= 0)
            return;
        if (name != null && name.length() > 0)
            threadName = name;

        this.listener = listener;

        // The thread must be started before getLooper(), which waits until the looper exists. If
        // this constructor returns early, handler stays null, and release checks for that.
        start();
        Looper looper = getLooper();
        if (looper == null)
            return;
        handler = new SendHandler(contextRef, looper);
    }

    public void startSending(SetSettingsParameter[] data) {
        handler.parameters = data;
        handler.index = 0;
        handler.sendEmptyMessage(MSG_SOUND_START);
    }

    /**
     * Count is the array length, so index + 1 equals count only when the last part has been sent.
     */
    protected SetSettingsResult getResult() {
        SetSettingsResult result = new SetSettingsResult();
        result.index = handler.index;
        result.count = handler.parameters.length;
        return result;
    }

    public void handleResponse(byte[] data, IScooterDataCmdCallBack cb, ScooterBleThread thread) {
        long[] seq = new long[]{0};
        // The status is the reply's two-byte value, read into the one-element array.
        ScooterCommandParser.parseTwoByteValue(data, seq);
        SetSettingsResult result = getResult();
        Logger.debug("soundThd  parseSoundRes():" + seq[0] + "," + result.index + "," + result.count);
        // result codes: 2 = all parts sent, 0 = in progress, 1 = failed
        if (seq[0] == 0) {
            // With 3 parts, a zero status at index 2 gives 2 + 1 >= 3 and reports completion,
            // while a zero status at index 0 reports code 0 and continues.
            if (result.index + 1 >= result.count) {
                cb.onSetSettingsRes(2128, 2, result);
                listener.onRelease();
            } else {
                cb.onSetSettingsRes(2128, 0, result);
                handler.sendEmptyMessage(MSG_SOUND_CONTINUE);
            }
        } else {
            cb.onSetSettingsRes(2128, 1, result);
            listener.onRelease();
        }
    }

    public void release() {
        if (handler == null) {
            Logger.warn("soundThd  release(): skip (mHandler is null)");
            return;
        }
        // The pending timeout is removed first so onTimeout cannot run after the quit request.
        handler.removeMessages(MSG_SOUND_TIMEOUT);
        handler.sendEmptyMessage(MSG_QUIT);
    }


    protected class SendHandler extends Handler {
        protected SetSettingsParameter[] parameters;
        /**
         * Index goes into each command, and handleResponse reads it on the caller's thread.
         */
        protected int index = 0;

        public SendHandler(WeakReference<Context> ref, Looper looper) {
            super(looper);
        }

        private void sendParameter(SetSettingsParameter param) {
            byte[] data = ScooterCommandParser.genSoundPatternCommand(index, param.id, param.data, param.signature);
            listener.sendData(data);
            removeMessages(MSG_SOUND_TIMEOUT);
            sendEmptyMessageDelayed(MSG_SOUND_TIMEOUT, SOUND_TIMEOUT_MS);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_QUIT:
                        if (Logger.debugEnabled) Logger.debug("soundThd  MSG_QUIT");
                        // This calls the enclosing HandlerThread's quit(), which stops the looper
                        // and drops any messages still queued.
                        quit();
                        break;
                    case MSG_SOUND_TIMEOUT:
                        if (Logger.debugEnabled)
                            Logger.debug("soundThd  MSG_SOUND_TIMEOUT+" + index);
                        listener.onTimeout();
                        break;
                    case MSG_SOUND_START:
                        if (Logger.debugEnabled)
                            Logger.debug("soundThd  MSG_SOUND_START+");
                        index = 0;
                        // An empty array throws here, and the catch below logs it, so nothing is
                        // sent and no timeout is armed.
                        sendParameter(parameters[0]);
                        break;
                    case MSG_SOUND_CONTINUE:
                        if (Logger.debugEnabled)
                            Logger.debug("soundThd  MSG_SOUND_CONTINUE:" + (index + 1));
                        // The index is advanced before sending, so the command and any later
                        // result carry the part's own number.
                        ++index;
                        sendParameter(parameters[index]);
                        break;
                }
            } catch (Exception e) {
                Logger.warn("soundThd  SendHandler" + e + "," + Logger.stackTraceToString(e));
            }
        } //handleMessage()
    }//SendHandler
}
