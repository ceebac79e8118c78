/*
 * Process-wide holder of the current _Project and _ITPType, reached through getInstance, which
 * creates the single instance on its first call; both values stay null until set.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

public class _Session {
    private _Project project;
    private _ITPType itptype;

    private static _Session instance;

    public static _Session getInstance() {
        if(instance == null) {
            instance = new _Session();
        }
        return instance;
    }

    public _Project getProject() {
        return project;
    }

    public void setProject(_Project project) {
        this.project = project;
    }

    public _ITPType getItptype() {
        return itptype;
    }

    public void setItptype(_ITPType itptype) {
        this.itptype = itptype;
    }
}
