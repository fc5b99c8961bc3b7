package com.dordefen.kg.ble.kg.kgcmd;

import com.dordefen.kg.ble.IResponseCommand;
import com.dordefen.kg.ble.kg.KGBleConstants.KGCommandType;

import timber.log.Timber;

/**
 * A reply frame from the meter (format in {@link KGCommand}). A frame that is not well formed
 * becomes an error reply with {@link KGCommandError#FRAME_ERROR}; an error frame carries the
 * refused command's id, also kept as {@link #getTag()}.
 */
public class KGResponseCommand extends KGCommand implements IResponseCommand<byte[], KGCommand> {
    protected KGCommandError error;
    protected byte[] tag;

    public KGResponseCommand(byte[] rawFrame) {
        super(new byte[2], KGCommandType.R, null);
        String problem = frameProblem(rawFrame);
        if (problem != null) {
            // No id: the reply matches no pending command, which is then sent again.
            Timber.w("frame error: %s", problem);
            controlID = new byte[0];
            error = KGCommandError.FRAME_ERROR;
            return;
        }
        setId(rawFrame[0], rawFrame[1]);
        byte[] payload = payload(rawFrame);
        if (rawFrame[0] == ERROR_FRAME) {
            error = KGCommandError.fromCode(rawFrame[1]);
            if (payload.length >= 2) {
                setId(payload[0], payload[1]);
                tag = controlID.clone();
            }
        } else {
            data = payload;
        }
    }

    /** A reply made by the phone for a command (see KGFakeResponseCommand). */
    protected KGResponseCommand(KGCommand command, KGCommandError error) {
        super(command.getControlID(), command.getType(), null);
        this.error = error;
    }

    private void setId(byte c0, byte c1) {
        controlID = new byte[]{(byte) (c0 & 0x7F), c1};
        type = (c0 & WRITE_FLAG) != 0 ? KGCommandType.W : KGCommandType.R;
    }

    @Override
    public boolean isError() {
        return error != null;
    }

    @Override
    public KGCommandError getError() {
        return error;
    }

    /** The id of the command the meter refused, or null. */
    public byte[] getTag() {
        return tag;
    }
}
