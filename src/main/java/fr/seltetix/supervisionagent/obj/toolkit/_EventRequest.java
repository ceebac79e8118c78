/*
 * Mutable holder of event-query criteria. It stores integer selectors (begin, limit, family,
 * parent, tech, type, user), min/max pairs for state and for start and end times, two boolean
 * flags and a phone id string. It has no logic beyond getters and setters: it validates nothing,
 * parcels nothing and builds no SOAP object, so any meaning of these values is set by the code
 * that reads them.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

public class _EventRequest {

    /**
     * All numeric fields start at 0, and the class cannot tell that default apart from a value
     * deliberately set to 0.
     */
    private int begin, family, limit, parent, tech, type, user, stateMin, stateMax;

    /**
     * Time bounds are plain longs with no unit or ordering enforced, so startMin may exceed
     * startMax, or endMin exceed endMax.
     */
    private long endMax, endMin, startMax, startMin;

    private boolean count, recursive;

    private String phoneId;

    /**
     * phoneId starts empty rather than null, so a request built without setPhoneId still prints
     * and compares as a string.
     */
    public _EventRequest(){
        begin = 0;
        family = 0;
        limit = 0;
        parent = 0;
        tech = 0;
        type = 0;
        user = 0;
        stateMin = 0;
        stateMax = 0;

        endMax = 0;
        endMin = 0;
        startMax = 0;
        startMin = 0;

        count = false;
        recursive = false;

        phoneId = "";
    }

    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    /**
     * Boolean fields use is-prefixed getters; both start false.
     */
    public boolean isCount() {
        return count;
    }

    public void setCount(boolean count) {
        this.count = count;
    }

    public long getEndMax() {
        return endMax;
    }

    public void setEndMax(long endMax) {
        this.endMax = endMax;
    }

    public long getEndMin() {
        return endMin;
    }

    public void setEndMin(long endMin) {
        this.endMin = endMin;
    }

    public int getFamily() {
        return family;
    }

    public void setFamily(int family) {
        this.family = family;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Accepts any int, including 0 and negatives; nothing here clamps the value.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public boolean isRecursive() {
        return recursive;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public long getStartMax() {
        return startMax;
    }

    public void setStartMax(long startMax) {
        this.startMax = startMax;
    }

    public long getStartMin() {
        return startMin;
    }

    public void setStartMin(long startMin) {
        this.startMin = startMin;
    }

    /**
     * stateMin and stateMax are stored independently, so a request may hold stateMin 5 with
     * stateMax 2.
     */
    public int getStateMax() {
        return stateMax;
    }

    public void setStateMax(int stateMax) {
        this.stateMax = stateMax;
    }

    public int getStateMin() {
        return stateMin;
    }

    public void setStateMin(int stateMin) {
        this.stateMin = stateMin;
    }

    public int getTech() {
        return tech;
    }

    public void setTech(int tech) {
        this.tech = tech;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    /**
     * Lists fields alphabetically with phoneId quoted, which differs from declaration order.
     */
    @Override
    public String toString() {
        return "_EventRequest{" +
                "begin=" + begin +
                ", count=" + count +
                ", endMax=" + endMax +
                ", endMin=" + endMin +
                ", family=" + family +
                ", limit=" + limit +
                ", parent=" + parent +
                ", phoneId='" + phoneId + '\'' +
                ", recursive=" + recursive +
                ", startMax=" + startMax +
                ", startMin=" + startMin +
                ", stateMax=" + stateMax +
                ", stateMin=" + stateMin +
                ", tech=" + tech +
                ", type=" + type +
                ", user=" + user +
                '}';
    }
}
