/*
 * Copies the three entries out of the payment result map once, when the object is built. The
 * getters only read those copies.
 */
package unnamed;

import java.util.Map;

/**
 * The result map of Alipay's PayTask.payV2: its "resultStatus", "result" and "memo" entries.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null, and a missing key also gives null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
