package fr.seltetix.supervisionagent.obj.toolkit;

/**
 * Classe représentant un temps de dernier vision d'un article
 */

public class _LastArticleView {
    //####################	Partie BDD	####################

    /**
     * Nom de la table en BDD
     */
    public static final String LAST_ARTICLE_VIEW_TABLE_NAME = "LastArticleView";

    /**
     * GENERAL KEY
     */
    //Clé de la propriété id dans la base de données
    public static final String LAST_ARTICLE_VIEW_KEY_ID = "lAv_id";
    //Clé de la propriété test id dans la base de données
    public static final String LAST_ARTICLE_VIEW_KEY_TEST_ID = "lAv_test_id";
    //Clé de la propriété dateview dans la base de données
    public static final String LAST_ARTICLE_VIEW_KEY_DATE = "ltv_date";

    /**
     * Indexes des champs
     *
     * LAST_TEST_VIEW_COLUMNS : Utilisés lors du requetage.
     */
    //Tableau de toutes les colonnes de la table LastArticleView
    public static final String [] LAST_TEST_VIEW_COLUMNS = new String[]{
            _LastArticleView.LAST_ARTICLE_VIEW_KEY_ID,
            _LastArticleView.LAST_ARTICLE_VIEW_KEY_TEST_ID,
            _LastArticleView.LAST_ARTICLE_VIEW_KEY_DATE
    };


    //####################	Attributs	####################

    private long id;
    private long idArticle;
    private long dateView;

    //Getter and Setter

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getIdArticle() {
        return idArticle;
    }

    public void setIdArticle(long idTest) {
        this.idArticle = idTest;
    }

    public long getDateView() {
        return dateView;
    }

    public void setDateView(long dateView) {
        this.dateView = dateView;
    }
}
