package com.dordefen.kg.ble.ez.ezcmd;

import com.dordefen.kg.ble.ICommand;
import com.dordefen.kg.ble.IResponseCommand;
import com.dordefen.kg.ble.kg.kgcmd.KGCommandError;

/**
 * The scooter's answer to an EZCmd, or its failure (refused, unanswered for 3 s, or sent with no
 * link). It equals the command it answers. Its data is never null: the value read, else 0; text
 * answers keep their strings.
 */
public class EZResponseCmd extends EZCmd implements IResponseCommand<Long, EZCmd> {
    private final boolean success;
    private final String[] texts;

    public EZResponseCmd(Type type, int cmd, boolean isRead, boolean isSuccess) {
        super(type, cmd, isRead, 0L);
        this.success = isSuccess;
        this.texts = null;
    }

    public EZResponseCmd(Type type, int cmd, long value) {
        super(type, cmd, true, value);
        this.success = true;
        this.texts = null;
    }

    public EZResponseCmd(Type type, int cmd, String text) {
        this(type, cmd, new String[]{text});
    }

    public EZResponseCmd(Type type, int cmd, String[] texts) {
        super(type, cmd, true, 0L);
        this.success = true;
        this.texts = texts;
    }

    @Override
    public boolean isError() {
        return !success;
    }

    @Override
    public KGCommandError getError() {
        return success ? null : KGCommandError.NOT_RESPONSE;
    }

    /** The first text answer, or null. */
    public String getText() {
        return texts == null || texts.length == 0 ? null : texts[0];
    }

    public String[] getTexts() {
        return texts;
    }

    @Override
    public boolean isControlIDEqual(ICommand<?>... ids) {
        return isControlIDEqual((Object[]) ids);
    }

    @Override
    public boolean isControlIDEqual(Object[] ids) {
        for (Object id : ids) {
            if (id instanceof EZCmd && isControlIDEqual((EZCmd) id)) {
                return true;
            }
        }
        return false;
    }

    /** The read of the same item, sent again to refresh it (the settings screens do so after a write). */
    @Override
    public EZResponseCmd asRead() {
        return new EZResponseCmd(getType(), getCmd(), true, true);
    }
}
