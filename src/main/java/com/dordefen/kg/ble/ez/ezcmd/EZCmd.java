package com.dordefen.kg.ble.ez.ezcmd;

import com.dordefen.kg.ble.ICommand;

import java.util.Objects;

/**
 * A command to the EZ scooter: its kind, the library's command code, read or write, and the value
 * written. Commands are equal when kind, code and direction are equal, whatever their class, so a
 * reply finds the command it answers.
 */
public class EZCmd implements ICommand<Long> {
    public enum Type {MAIN, INFO, CHARGE, SETTING}

    private final Type type;
    private final int cmd;
    private final boolean read;
    private final Long data;

    public EZCmd(Type type, int cmd, boolean isRead, Long data) {
        this.type = type;
        this.cmd = cmd;
        this.read = isRead;
        this.data = data;
    }

    public Type getType() {
        return type;
    }

    public int getCmd() {
        return cmd;
    }

    @Override
    public boolean isRead() {
        return read;
    }

    @Override
    public boolean isWrite() {
        return !read;
    }

    public Long getData() {
        return data;
    }

    public EZCmd asRead() {
        return new EZCmd(type, cmd, true, null);
    }

    /** Same kind and code, read or write. */
    public boolean isControlIDEqual(EZCmd other) {
        return other != null && type == other.type && cmd == other.cmd;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EZCmd)) {
            return false;
        }
        EZCmd other = (EZCmd) o;
        return type == other.type && cmd == other.cmd && read == other.read;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, cmd, read);
    }

    @Override
    public String toString() {
        return type + " " + cmd + (read ? " read" : " write " + data);
    }
}
