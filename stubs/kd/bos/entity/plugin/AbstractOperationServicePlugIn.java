// Stand-in for the host platform: the base of operation plug-ins, whose hooks the host calls.
package kd.bos.entity.plugin;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;

public abstract class AbstractOperationServicePlugIn {

    protected OperateOption operateOption;
    private final OperationResult operationResult = new OperationResult();

    public void setOption(OperateOption operateOption) {
        this.operateOption = operateOption;
    }

    public OperationResult getOperationResult() {
        return operationResult;
    }

    public void onAddValidators(AddValidatorsEventArgs e) {
    }

    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
    }

    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
    }
}
