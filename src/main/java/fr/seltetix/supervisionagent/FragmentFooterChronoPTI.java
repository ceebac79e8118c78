/*
 * Footer fragment showing the service chronometer with pause and PTI buttons, and carrying the
 * chronometer's base from one activity to the next. onCreateView stores the inflated views in
 * static fields, and the static helpers work on those fields. A sender calls setChronoService to
 * put the base into the "chrono_service" extra before startActivity. The receiving activity then
 * calls getChronoService or getChronoServiceOnPause, which copy that base back and restart the
 * count. Every static helper assumes onCreateView has already run; otherwise the static views are
 * still null.
 */
package fr.seltetix.supervisionagent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;

import fr.seltetix.supervisionagent.pause.PauseActivity;
import fr.seltetix.supervisionagent.pti.PtiAlertActivity;

/**
 * Pied de page affichant le chronomètre de service et les boutons pause et PTI.
 */
public class FragmentFooterChronoPTI extends Fragment {

    /**
     * These views are static, so every footer instance shares them. Each call to onCreateView
     * overwrites them, and the static helpers below act on the footer inflated most recently.
     */
    public static ImageView btnPauseChronoService;
    public static ImageView btnPti;
    public static Chronometer chronoService;

    /**
     * Cached by getInstance only. newInstance and the public constructor never touch this field.
     */
    private static FragmentFooterChronoPTI instance;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private OnFragmentInteractionListener mListener;




    /**
     * Lazily creates the cached fragment on the first call and returns that same object
     * afterwards.
     */
    public static FragmentFooterChronoPTI getInstance(){
        if(instance == null){
            instance = new FragmentFooterChronoPTI();
        }
        return instance;
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentFooterChronoPTI.
     */
    public static FragmentFooterChronoPTI newInstance(String param1, String param2) {
        FragmentFooterChronoPTI fragment = new FragmentFooterChronoPTI();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentFooterChronoPTI() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_footer_chrono_pti, container, false);

        // The static helpers need these assignments, so they are made before any listener is
        // attached.
        btnPauseChronoService = (ImageView) view.findViewById(R.id.btnPauseChronoService);
        btnPti = (ImageView) view.findViewById(R.id.btnPti);
        chronoService = (Chronometer) view.findViewById(R.id.chronoService);
        // Si la base du chrono vaut 60000, on affiche le chrono sur fond rouge
        if(chronoService.getBase() == 60000) {
            chronoService.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.superAgRed));
        }



        // The pause button opens PauseActivity, passing the current chronometer base along.
        btnPauseChronoService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPauseActivity();
            }
        });



        // The PTI button opens PtiAlertActivity with the same chronometer base extra.
        btnPti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPtiAlertActivity();
            }
        });

        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Listener notified of interactions in this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Restores the base sent by the previous activity and starts counting. If the intent has no
     * extras, getExtras() returns null and the exception is swallowed, so the base falls back to
     * 0. A Chronometer displays elapsedRealtime minus base, so a base of 0 shows the time since
     * boot. For example, a sent base of 1,000,000 ms read when elapsedRealtime is 1,600,000 ms
     * displays 10:00.
     */
    public static void getChronoService(Intent intent){
        long duree = 0;
        try {
            duree = intent.getExtras().getLong("chrono_service");
        } catch (Exception e) {

        }
        chronoService.setBase(duree);
        chronoService.start();
    }

    /**
     * Same restore as getChronoService, but it also disables the pause button while the pause
     * screen is showing.
     */
    public static void getChronoServiceOnPause(Intent intent) {
        long duree = 0;
        try {
            duree = intent.getExtras().getLong("chrono_service");
        } catch (Exception e) {

        }
        chronoService.setBase(duree);
        btnPauseChronoService.setEnabled(false);
        chronoService.start();
    }


    /**
     * Must be called on the outgoing intent before startActivity; otherwise the next screen reads
     * no extra and falls back to a base of 0.
     */
    public static void setChronoService(Intent intent){
        intent.putExtra("chrono_service", chronoService.getBase());
    }

    /**
     * Setting the base to the current elapsedRealtime makes the display start at 00:00.
     */
    public static void startChrono() {
        chronoService.setBase(SystemClock.elapsedRealtime());
        chronoService.start();
    }

    /**
     * Resumes counting from an earlier base value instead of resetting to zero.
     */
    public static void startChronoForKeepService(long base_previous) {
        chronoService.setBase(base_previous);
        chronoService.start();
    }

    public void goToPauseActivity() {
        Intent intent = new Intent(getActivity(), PauseActivity.class);
        setChronoService(intent);
        startActivity(intent);
    }

    public void goToPtiAlertActivity() {
        Intent intent = new Intent(getActivity(), PtiAlertActivity.class);
        setChronoService(intent);
        startActivity(intent);
    }


}
