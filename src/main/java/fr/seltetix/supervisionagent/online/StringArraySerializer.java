/*
 * Lets ksoap2 send and receive a list of strings as a Vector whose every element is written under
 * the one item name given to the constructor, typed as a string. setProperty ignores the index and
 * appends, so items parsed in order rebuild the list in that order.
 */
package fr.seltetix.supervisionagent.online;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class StringArraySerializer extends Vector<String> implements KvmSerializable {
    private String itemname;
    public StringArraySerializer(String itemname){
        this.itemname=itemname;
    }
    @Override
    public Object getProperty(int index) {
        return get(index);
    }
    @Override
    public int getPropertyCount() {
        return size();
    }
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = itemname;
        info.type = PropertyInfo.STRING_CLASS;
    }
    @Override
    public void setProperty(int index, Object value) {
        add(value.toString());
    }
}
