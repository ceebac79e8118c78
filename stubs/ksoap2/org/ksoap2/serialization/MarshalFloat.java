// Stand-in for ksoap2's MarshalFloat: lets an envelope write Float, Double and BigDecimal values.
package org.ksoap2.serialization;

import java.math.BigDecimal;

public class MarshalFloat {
    public void register(SoapSerializationEnvelope envelope) {
        envelope.types.put(Float.class, "float");
        envelope.types.put(Double.class, "double");
        envelope.types.put(BigDecimal.class, "decimal");
    }
}
