package fr.seltetix.supervisionagent.obj.toolkit;

/**
 * Classe représentant un temps de dernier vision d'un test
 */

public class _LastTestView {
    //####################	Partie BDD	####################

    /**
     * Nom de la table en BDD
     */
    public static final String LAST_TEST_VIEW_TABLE_NAME = "LastTestView";

    /**
     * GENERAL KEY
     */
    //Clé de la propriété id dans la base de données
    public static final String LAST_TEST_VIEW_KEY_ID = "ltv_id";
    //Clé de la propriété test id dans la base de données
    public static final String LAST_TEST_VIEW_KEY_TEST_ID = "ltv_test_id";
    //Clé de la propriété dateview dans la base de données
    public static final String LAST_TEST_VIEW_KEY_DATE = "ltv_date";

    /**
     * Indexes des champs
     *
     * LAST_TEST_VIEW_COLUMNS : Utilisés lors du requetage.
     */
    //Tableau de toutes les colonnes de la table LastTestView
    public static final String [] LAST_TEST_VIEW_COLUMNS = new String[]{
            _LastTestView.LAST_TEST_VIEW_KEY_ID,
            _LastTestView.LAST_TEST_VIEW_KEY_TEST_ID,
            _LastTestView.LAST_TEST_VIEW_KEY_DATE
    };


    //####################	Attributs	####################

    private long id;
    private long idTest;
    private long dateView;

    //Getter and Setter

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getIdTest() {
        return idTest;
    }

    public void setIdTest(long idTest) {
        this.idTest = idTest;
    }

    public long getDateView() {
        return dateView;
    }

    public void setDateView(long dateView) {
        this.dateView = dateView;
    }
}
