// Stand-in for the host platform: checks an operation's records and keeps the error messages.
package kd.bos.entity.validate;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public abstract class AbstractValidator {

    private DynamicObject[] dataEntities;
    private final List<String> errorMessages = new ArrayList<>();

    public abstract void validate();

    public DynamicObject[] getDataEntities() {
        return dataEntities;
    }

    public void setDataEntities(DynamicObject[] dataEntities) {
        this.dataEntities = dataEntities;
    }

    /**
     * The record is ignored here; the platform keeps each message with its record.
     */
    public void addErrorMessage(DynamicObject dataEntity, String message) {
        errorMessages.add(message);
    }

    public List<String> getErrorMessages() {
        return errorMessages;
    }
}
