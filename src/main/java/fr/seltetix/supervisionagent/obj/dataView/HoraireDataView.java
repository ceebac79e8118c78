package fr.seltetix.supervisionagent.obj.dataView;

import java.io.Serializable;

public class HoraireDataView implements Serializable {
}
