/*
 * A cancellation policy reply: a list of groups, each with a type and a list of rules. Each rule
 * holds a startDay, an endDay and a refundPercentage. All fields are private and read only through
 * getters, and the int fields read as 0 when not set.
 */
package co.miderel.mahindraholidays.models;

import java.io.Serializable;
import java.util.List;

public class CancellationPolicyModel extends BaseResponseModel implements Serializable {

    private List<PolicyGroup> data;

    public static class PolicyRule implements Serializable {
        private int startDay;
        private int endDay;
        private int refundPercentage;

        public int getStartDay() {
            return startDay;
        }

        public int getEndDay() {
            return endDay;
        }

        public int getRefundPercentage() {
            return refundPercentage;
        }
    }

    public static class PolicyGroup implements Serializable {
        private String type;
        private List<PolicyRule> policy;

        public String getType() {
            return type;
        }

        public List<PolicyRule> getPolicy() {
            return policy;
        }
    }

    public List<PolicyGroup> getData() {
        return data;
    }
}
