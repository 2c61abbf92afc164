/*
 * Supplies multiplication questions and the opening voice for MultiSpeVerifyActivity. The
 * constructor loads the digit images, an empty question pool and the resource config. loadVerify
 * then posts the title, plays the voice and posts the first question. Each question is a
 * triangular index of a factor pair: buildQuestionPool adds the allowed indices, and
 * generateQuestion draws one, turns it into a row and a column, and posts them to
 * questionLiveData.
 */
package com.ralbetec.jalnoren.verify.ui.multiplespe.activity;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.verify.base.config.IVerifyResConfig;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifySoundConfigBean;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyTitleBean;
import com.ralbetec.jalnoren.verify.base.data.repository.VerifyDataSource;
import com.ralbetec.jalnoren.verify.base.manager.VerifyResourceManager;
import com.jalnoren.utils.SoundUtil;
import com.ralbetec.jalnoren.verify.base.util.VerifyLogUtils;
import com.ralbetec.jalnoren.verify.ui.multiplespe.repository.MultipleSpeRepository;

import java.util.ArrayList;

public class MultipleSpeViewModel extends AndroidViewModel {
    public static final String TAG = "MultipleSpeViewModel";
    public boolean voiceEnabled;
    public int voiceOverride;
    public final VerifyDataSource dataSource;
    /**
     * Digit images indexed by digit value 0 to 9; the activity uses them for both the factors and
     * the typed answer.
     */
    public int[] numberImages;
    /**
     * Row r holds indices r(r-1)/2+1 to r(r+1)/2, and the k-th of them stands for the pair r and
     * k.
     */
    public ArrayList<Integer> questionPool;
    public final MutableLiveData<int[]> questionLiveData = new MutableLiveData<>();
    public MutableLiveData<int[]> getQuestionLiveData() {
        return questionLiveData;
    }
    public final MutableLiveData<VerifyTitleBean> titleLiveData = new MutableLiveData<>();
    public MutableLiveData<VerifyTitleBean> getTitleLiveData() {
        return titleLiveData;
    }
    public IVerifyResConfig resConfig;


    public MultipleSpeViewModel(@NonNull Application application) {
        super(application);
        dataSource = new MultipleSpeRepository();
        init();
    }

    private void playSound(int soundId) {
        SoundUtil.get().playEffect(soundId, getApplication().getApplicationContext());
    }

    public void setVoiceOverride(int voiceOverride) {
        this.voiceOverride = voiceOverride;
    }


    public final void buildQuestionPool() {
        for (int i = 16; i <= 45; i++) {
            // Rounding sqrt(2i) finds the row. For i = 16, sqrt(32) ≈ 5.66, and adding 0.5 and
            // truncating gives 6; row 6 holds 16 to 21.
            int row = (int) (Math.sqrt(2 * i) + 0.5);
            int startIndexOfRow = row * (row - 1) / 2;
            // These checks drop every column up to 3, where column = row - (r(r+1)/2 - i). The
            // pool keeps pairs with 4 <= column <= row in rows 6 to 9: 18 indices, with products
            // 24 to 81.
            if (i == startIndexOfRow + 1 || i == startIndexOfRow + 2
                    || row - (((row + 1) * row / 2) - i) <= 3) {
                continue;
            }
            questionPool.add(i);
        }
    }

    public void nextQuestion() {
        // The pool is refilled only once every question has been asked, so none repeats before.
        if (questionPool.isEmpty()) {
            buildQuestionPool();
        }
        generateQuestion();
    }

    public final void generateQuestion() {
        if (questionPool.isEmpty()) return;
        int index = (int) (Math.random() * questionPool.size());
        int questionIndex = questionPool.get(index);
        questionPool.remove(index);
        int row = (int) (Math.sqrt(2 * questionIndex) + 0.5);
        // Here startIndexOfRow is the row's last index. So 33 gives row 8 and col 8 - (36 - 33) =
        // 5, which is 8*5.
        int startIndexOfRow = row * (row + 1) / 2;
        int col = row - (startIndexOfRow - questionIndex);
        // The factors are swapped at random, so the larger one may come first.
        if ((int) (Math.random() * 2) == 0) {
            int temp = row;
            row = col;
            col = temp;
        }
        questionLiveData.setValue(new int[]{row, col});
        Log.e(TAG, "questionIndex = " + questionIndex +";"+ row+"*"+col);
    }

    public void setVoiceEnabled(boolean voiceEnabled) {
        this.voiceEnabled = voiceEnabled;
    }

    public void loadVerify(int titleKind) {
        // Reads resConfig, which init set in the constructor.
        titleLiveData.setValue(dataSource.getTitleBean(titleKind, resConfig.getTitleStringConfig()));
        playVoice(titleKind);
        nextQuestion();
    }

    /**
     * Picks one sound id by priority. The kind default for 3, 4 and 5 is replaced by a positive
     * speShowVoice when voice is enabled, and then by any positive voiceOverride.
     */
    public final void playVoice(int kind) {
        VerifySoundConfigBean soundConfigBean = resConfig.getSoundConfig();
        int defaultVoice = 0;
        if (kind == 3) {
            defaultVoice = soundConfigBean.rawNoWifi;
        } else if (kind == 4) {
            defaultVoice = soundConfigBean.rawNoWifiMv;
        } else if (kind == 5) {
            defaultVoice = soundConfigBean.rawNoWeRe;
        }

            if (voiceEnabled && soundConfigBean.speShowVoice > 0) {
                defaultVoice = soundConfigBean.speShowVoice;
            }
        if (voiceOverride > 0) {
            defaultVoice = voiceOverride;
        }
        // An id of 0 or less, such as kind 1 with voice off and override -1, plays nothing.
        if (defaultVoice <= 0) return;
            try {
                int resId = defaultVoice;
                ThreadManager.run(() -> playSound(resId));
            } catch (Exception e) {
                VerifyLogUtils.logException(e);
            }
    }

    public int[] getNumberImages() {
        return numberImages;
    }


    public final void init() {
        numberImages = dataSource.getNumberArray();
        questionPool = new ArrayList<>();
        resConfig = VerifyResourceManager.getConfig();
    }
}
