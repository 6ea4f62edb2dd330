package unnamed;

import androidx.activity.result.contract.ActivityResultContract;

/** The contract a PermissionLauncher launches with (named in its error message). */
public final class ResultContract {
    public final ActivityResultContract contract;

    public ResultContract(ActivityResultContract contract) {
        this.contract = contract;
    }

    @Override
    public String toString() {
        return String.valueOf(contract);
    }
}
