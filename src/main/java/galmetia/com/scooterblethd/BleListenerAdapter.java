/*
 * Adapts the sound-pattern listener callbacks onto a ScooterBleThread, forwarding outgoing data,
 * release and timeout events to the matching thread methods.
 */
package galmetia.com.scooterblethd;

class BleListenerAdapter implements SoundPatternThread.SoundListener {
    final ScooterBleThread thread;

    BleListenerAdapter(ScooterBleThread thread) {
        this.thread = thread;
    }

    @Override
    public void sendData(byte[] data) {
        this.thread.sendData(data);
    }

    @Override
    public void onRelease() {
        this.thread.releaseSound();
    }

    @Override
    public void onTimeout() {
        this.thread.sendSoundResTimeout();
    }
}
