/*
 * Runs an image verification quiz. The caller sets imageType, gameId and subjectId, then calls
 * start, which publishes the title image, plays a prompt voice and loads a question set from the
 * repository. Each clickAnswer maps a view ID to an answer index. Picking all the right answers in
 * a set publishes true on result. A wrong pick counts an error and either loads a new set, or,
 * once the configured error limit is reached, publishes false. LiveData fields carry title,
 * answers, selection, image, continuation and result to the observing UI.
 */
package com.ralbetec.jalnoren.verify.activity.image;

import android.app.Application;
import android.text.SpannableString;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ralbetec.jalnoren.verify.base.analytics.Analytics;
import com.ralbetec.jalnoren.verify.base.util.VerifyConfig;
import com.ralbetec.jalnoren.verify.bean.Answer;
import com.ralbetec.jalnoren.verify.bean.ImageQuestion;
import com.ralbetec.jalnoren.verify.bean.QuestionSet;
import com.ralbetec.jalnoren.verify.config.VerifyResources;
import com.ralbetec.jalnoren.verify.repository.AnswerOrder;
import com.ralbetec.jalnoren.verify.repository.ImageRepository;
import com.ralbetec.jalnoren.verify.repository.VerifyRepositoryImpl;
import com.ralbetec.jalnoren.verify.utils.SoundPlayer;

import java.util.List;

public class ImageVerifyViewModel extends AndroidViewModel {

    public static final String TAG = ImageVerifyViewModel.class.getSimpleName();

    public ImageRepository repository;

    public QuestionSet questionSet;

    /**
     * Selects the title image and the default prompt voice; type 3 maps to no sound unless config
     * supplies a voice ID.
     */
    public int imageType;
    public int gameId;
    public int subjectId;

    /**
     * Counts right picks in the current set and is reset whenever a new set loads or an answer is
     * wrong.
     */
    public int answeredCount = 0;

    /**
     * Accumulates across question sets for the whole life of this view model; neither nextQuestion
     * nor restart resets it.
     */
    public int errorCount = 0;

    public final MutableLiveData<SpannableString> title = new MutableLiveData<>();

    public final MutableLiveData<List<Answer>> answers = new MutableLiveData<>();

    public final MutableLiveData<Boolean> result = new MutableLiveData<>();

    public final MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();

    public final MutableLiveData<Boolean> canContinue = new MutableLiveData<>();

    public final MutableLiveData<ImageQuestion> image = new MutableLiveData<>();

    /**
     * Create a AndroidViewModel for {@code Application}
     */
    public ImageVerifyViewModel(Application application) {
        super(application);
        repository = new VerifyRepositoryImpl(application);
    }

    private void playSound() {
        int soundId = 0;
        if (imageType == 3) {
            soundId = -1;
        } else if (imageType == 4) {
            soundId = VerifyResources.IMAGE_TYPE_4_VOICE;
        } else if (imageType == 5) {
            soundId = VerifyResources.IMAGE_TYPE_5_VOICE;
        }

        // A configured voice ID other than -1 replaces whatever the image type chose.
        if (VerifyConfig.get().getImageVoiceId() != -1) {
            soundId = VerifyConfig.get().getImageVoiceId();
        }

        // IDs of zero or below mean no sound, e.g. imageType 3 with config -1 leaves -1 and
        // returns here.
        if (soundId <= 0) {
            return;
        }

        try {
            SoundPlayer.getInstance().play(soundId, getApplication().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadImage() {
        image.setValue(repository.getTitleInfo(imageType));
    }

    /**
     * 选对一个答案; 全部选对则验证成功
     */
    private void onRightAnswer(int index) {
        // For a set with 3 right answers, the first two picks only publish selectedIndex and the
        // third publishes result true.
        answeredCount++;
        if (answeredCount == questionSet.getRightAnswerCount()) {
            Log.e(TAG, "selectRightAnswer: 全答对了");
            Analytics.get().onVerifySuccess(gameId, subjectId, imageType);
            result.setValue(true);
        } else {
            SoundPlayer.getInstance().playWrongSound(getApplication());
            selectedIndex.setValue(index);
        }
    }

    private void nextQuestion() {
        answeredCount = 0;
        // The repository supplies a fresh set each time, which start, restart and a non-final
        // wrong answer all rely on.
        questionSet = repository.getVerifyData();

        answers.setValue(questionSet.getAnswers());
        title.setValue(questionSet.getTitle());

        Analytics.get().onVerifyShow(gameId, subjectId, imageType);
    }

    private void onWrongAnswer() {
        SoundPlayer.getInstance().playUnlockSound(getApplication());
        Analytics.get().onClickError(gameId, subjectId, imageType);

        errorCount++;
        answeredCount = 0;
        // With a limit of 3, the third wrong click publishes false instead of loading another set.
        if (errorCount >= VerifyConfig.get().getMaxErrorTime()) {
            Analytics.get().onLock(gameId, subjectId, imageType);
            result.setValue(false);
        } else {
            nextQuestion();
            canContinue.setValue(true);
        }
    }


    public void clickAnswer(int answerId) {
        // An ID not found in ANSWER_IDS leaves index 0, and if the ID appears twice the last match
        // wins.
        int index = 0;
        for (int i = 0; i < AnswerOrder.ANSWER_IDS.length; i++) {
            if (answerId == AnswerOrder.ANSWER_IDS[i]) {
                index = i;
            }
        }
        // Requires start to have run first, since questionSet is null until nextQuestion loads it.
        if (questionSet.getAnswers().get(index).isRight()) {
            onRightAnswer(index);
        } else {
            onWrongAnswer();

            Log.e(TAG, "clickAnswer: 错误答案");
        }
    }

    public MutableLiveData<List<Answer>> getAnswers() {
        return answers;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }
    public MutableLiveData<Integer> getSelectedIndex() {
        return selectedIndex;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
    public MutableLiveData<Boolean> getCanContinue() {
        return canContinue;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public MutableLiveData<Boolean> getResult() {
        return result;
    }

    public MutableLiveData<SpannableString> getTitle() {
        return title;
    }

    public MutableLiveData<ImageQuestion> getImage() {
        return image;
    }

    /**
     * Call after the setters: loadImage and playSound read imageType, and the analytics call reads
     * gameId and subjectId.
     */
    public void start() {
        loadImage();
        playSound();
        nextQuestion();
    }

    /**
     * Loads a new set and re-enables continuing, but keeps errorCount, so earlier mistakes still
     * count toward the lock.
     */
    public void restart() {
        SoundPlayer.getInstance().playSuccessSound(getApplication());
        nextQuestion();

        canContinue.setValue(true);
    }
}
