/*
 * A list of integers that ksoap2 can read and fill as a SOAP array, where each element is one
 * property.
 */
package fr.seltetix.supervisionagent.util.serializers;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class IntegerArraySerializer extends Vector<Integer> implements KvmSerializable {

    private String itemname = "item";

    @Override
    public Object getProperty(int index) {
        return this.get(index);
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Every element gets the same name and integer type whatever the index, so all items
        // appear under itemname.
        info.name = itemname;
        info.type = PropertyInfo.INTEGER_CLASS;
    }

    @Override
    public void setProperty(int index, Object arg1) {
        // The index is ignored and the value is appended, so items come out in arrival order; text
        // such as "42" becomes 42, and non-numeric text throws NumberFormatException.
        this.add(Integer.parseInt(arg1.toString()));
    }

}
