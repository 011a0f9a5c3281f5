/*
 * Maps integer ids to sound and music file paths and plays them, following the sound and music
 * switches on Jewels.state. Sounds go through Assets: loadAll queues every path in filenameMap,
 * and getSound later fetches a loaded Sound from the manager and caches it in soundMap. An id
 * plays at most once until refresh clears playedSoundMap. Music is streamed as a single looping
 * Music object, rebuilt from the id stored in current each time it starts. pause, resume,
 * updateMusicState and dispose share that state under the class lock.
 */
package com.jalvanex.PenguinsAdventure.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.IntMap;
import com.jalvanex.PenguinsAdventure.Jewels;

/**
 * All the audios.
 *
 */
public class Audios {
    /**
     * Music ids are keys of musicnameMap and the other constants are keys of filenameMap; several
     * ids share a file, e.g. Button and ArcadeButton both use sound/button.ogg.
     */
    public static final int MainMenuMusic = 0;
    public static final int ArcadeMusic = 1;
    public static final int TimeMusic = 3;
    public static final int LoseMusic = 4;
    public static final int ClassicMusic = 2;
    public static final int WinMusic = 5;
    public final static int Button = 16;
    public final static int ArcadeButton = 17;
    public final static int Locked = 18;
    public final static int ComingSoon = 19;
    public final static int ScoreAppear = 20;
    public final static int StarsAppear = 21;
    public final static int ReadyGo = 32;
    public final static int Begin = 33;
    public final static int LevelUp = 34;
    public final static int LevelComplete = 35;
    public final static int NoMoreMatches = 36;
    public final static int OutOfMoves = 37;
    public final static int OutOfTime = 38;
    public final static int Shuffle = 40;
    public final static int Flip = 42;
    public final static int Warning = 43;
    public final static int Bonus = 44;

    // Game Objects:
    public final static int ObjectFell = 45;

    // Gems:
    public final static int Match3 = 48;
    public final static int MatchMore = 49;
    public final static int AddLightning = 50;
    public final static int AddFlame = 51;
    public final static int AddHyper = 52;
    public final static int EffectLightning = 53;
    public final static int EffectFlame = 54;
    public final static int EffectHyper = 55;
    public final static int EffectCracker = 56;
    public final static int EffectClock = 57;

    public final static int ChainBreak = 72;
    public final static int IceBreak = 73;
    public final static int IceFreeze = 74;
    public final static int BoxBreak = 75;

    // Combo:
    public final static int Good = 64;
    public final static int Perfect = 65;
    public final static int Awesome = 66;
    public final static int Spectacular = 67;
    public final static int Unbelievable = 68;

    public final static int AddMove = 200;
    public final static int ForceShuffle = 201;
    public final static int BreakGem = 202;
    public final static int GoatGem = 203;
    public final static int MageGem = 204;

    private static final IntMap<String> filenameMap = new IntMap<String>(128, 1f);
    /**
     * Holds Sound objects already fetched from the AssetManager. dispose only clears it, because
     * the manager owns and frees the sounds themselves.
     */
    private static IntMap<Sound> soundMap;
    /**
     * Holds the ids played since the last refresh; playSound skips any id found here.
     */
    private static IntMap<Boolean> playedSoundMap;
    private static final IntMap<String> musicnameMap;

    static {
        filenameMap.put(Button, "sound/button.ogg");
        filenameMap.put(ArcadeButton, "sound/button.ogg");
        filenameMap.put(Locked, "sound/locked.ogg");
        filenameMap.put(ComingSoon, "sound/coming_soon.ogg");
        filenameMap.put(ScoreAppear, "sound/counting_point.ogg");
        filenameMap.put(StarsAppear, "sound/get_star.ogg");

        filenameMap.put(ReadyGo, "sound/ready_go.ogg");
        filenameMap.put(Begin, "sound/ready_go.ogg");
        filenameMap.put(LevelUp, "sound/level_up.ogg");
        filenameMap.put(LevelComplete, "sound/win.ogg");
        filenameMap.put(NoMoreMatches, "sound/no_more_matches.ogg");
        filenameMap.put(OutOfMoves, "sound/lose.ogg");
        filenameMap.put(OutOfTime, "sound/lose.ogg");

        filenameMap.put(Shuffle, "sound/shuffle.ogg");
        filenameMap.put(Flip, "sound/plate_destroy.ogg");
        filenameMap.put(Warning, "sound/warning.ogg");
        filenameMap.put(Bonus, "sound/addition.mp3");
        filenameMap.put(ObjectFell, "sound/get_relic.ogg");

        filenameMap.put(Match3, "sound/match_3.ogg");
        filenameMap.put(MatchMore, "sound/match_more.ogg");
        filenameMap.put(AddLightning, "sound/match_gem_4.ogg");
        filenameMap.put(AddFlame, "sound/match_gem_tl.ogg");
        filenameMap.put(AddHyper, "sound/match_gem_5.ogg");
        filenameMap.put(EffectLightning, "sound/active_gem_4.ogg");
        filenameMap.put(EffectFlame, "sound/active_gem_tl.ogg");
        filenameMap.put(EffectHyper, "sound/active_gem_5.wav");
        filenameMap.put(EffectCracker, "sound/active_gem_tl.ogg");
        filenameMap.put(EffectClock, "sound/match_time_gem.ogg");

        filenameMap.put(ChainBreak, "sound/nest_destroy.ogg");
        filenameMap.put(IceBreak, "sound/oil_destroy.ogg");
        filenameMap.put(IceFreeze, "sound/oil_born.ogg");
        filenameMap.put(BoxBreak, "sound/block_destroy.ogg");

        filenameMap.put(Good, "sound/combo_01.ogg");
        filenameMap.put(Perfect, "sound/combo_02.ogg");
        filenameMap.put(Awesome, "sound/combo_03.ogg");
        filenameMap.put(Spectacular, "sound/combo_04.ogg");
        filenameMap.put(Unbelievable, "sound/combo_05.ogg");

        soundMap = new IntMap<Sound>(128, 1f);
        playedSoundMap = new IntMap<Boolean>(128, 1f);

        musicnameMap = new IntMap<String>(8, 1f);
        musicnameMap.put(MainMenuMusic, "music/bg_music_noel.ogg");
        musicnameMap.put(ArcadeMusic, "music/in_game_bg.ogg");
        musicnameMap.put(TimeMusic, "music/in_game_bg.ogg");

        musicnameMap.put(LoseMusic, "music/in_game_bg.ogg");
        musicnameMap.put(WinMusic, "music/in_game_bg.ogg");

        filenameMap.put(AddMove, "sound/more_move.ogg");
        filenameMap.put(ForceShuffle, "sound/shuffle.ogg");
        filenameMap.put(BreakGem, "sound/break_gem.ogg");
        filenameMap.put(GoatGem, "sound/active_gem_4.ogg");
        filenameMap.put(MageGem, "sound/active_gem_tl.ogg");
    }

    private static Music music;
    /**
     * The last music id requested, or -1 when none. It is kept even while music is switched off,
     * so resume and updateMusicState can later start the right track.
     */
    private static int current = -1;

    /**
     * Set by pause when the music was audible; only dispose clears it.
     */
    private static boolean wasPlaying;

    /**
     * Opens a new streamed, looping Music for the id. The caller owns the result and must dispose
     * it before replacing it.
     */
    private static Music createMusic(int musicId) {
        Music music = Gdx.audio.newMusic(Gdx
                .files.internal(musicnameMap.get(musicId)));
        music.setLooping(true);
        return music;
    }

    /**
     * Drops the cached Sound references without disposing them, since Assets disposes the manager
     * that owns them. It does dispose the streamed music, which is not managed.
     */
    static void dispose() {
        synchronized (Audios.class) {
            soundMap.clear();
            current = -1;
            if(music != null) {
                music.dispose();
                music = null;
            }
            wasPlaying = false;
        }
    }

    /**
     * Lazy lookup: the first call for an id fetches the Sound from Assets, which needs loading to
     * have finished. Later calls use the cache.
     */
    private static Sound getSound(int soundId) {
        Sound sound = soundMap.get(soundId);
        if (sound == null) {
            sound = Assets.getSound(filenameMap.get(soundId));
            soundMap.put(soundId, sound);
        }
        return sound;
    }

    /**
     * Only queues each path with Assets; playback works after Assets.update reports that loading
     * is done.
     */
    static void loadAll() {
        for (String filename : filenameMap.values()) {
            Assets.loadSound(filename);
        }
    }


    /**
     * Pause the music.
     */
    public static void pause() {
        // Disposes the music instead of pausing it, so resume starts the track from the beginning.
        // wasPlaying remembers whether it was playing.
        synchronized (Audios.class) {
            try {
                if (music != null) {
                    if (music.isPlaying()) {
                        wasPlaying = true;
                    }
                    music.dispose();
                    music = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void playMusic(int musicId) {
        synchronized (Audios.class) {
            // Repeated calls with the same id do nothing, so the track does not restart. With
            // music switched off, the old track is still stopped and the id is still stored:
            // playMusic(ArcadeMusic) while muted leaves music null and current at 1.
            if (current != musicId) {
                if (null != music) {
                    music.dispose();
                    music = null;
                }
                if (Jewels.state.music) {
                    music = createMusic(musicId);
                    music.play();
                }
                current = musicId;
            }
        }
    }

    public static void playSound(int soundId) {
        // Plays only when sound is on and the id has not played since the last refresh; for
        // example, two playSound(Match3) calls before a refresh give a single play.
        if (Jewels.state.sound && !playedSoundMap.containsKey(soundId)) {
            getSound(soundId).play();
            playedSoundMap.put(soundId, Boolean.TRUE);
        }
    }

    /**
     * Refresh played sound effects.
     */
    public static void refresh() {
        // After clearing, every id can play again.
        if (playedSoundMap.size > 0) {
            playedSoundMap.clear();
        }
    }

    /**
     * Resume playing music.
     */
    public static void resume() {
        synchronized (Audios.class) {
            // Needs both an earlier pause that found music playing and the music switch on. With
            // no track chosen yet, it falls back to MainMenuMusic.
            if (wasPlaying && Jewels.state.music) {
                if (music != null) {
                    music.dispose();
                    music = null;
                }
                if (current == -1) {
                    current = MainMenuMusic;
                }
                music = createMusic(current);
                music.play();
            }
        }
    }

    /**
     * Whatever was playing before, this stops it. It then starts the current track from the
     * beginning when music is on, or leaves nothing playing when music is off.
     */
    public static void updateMusicState() {
        synchronized (Audios.class) {
            if (music != null) {
                music.dispose();
                music = null;
            }
            if (Jewels.state.music) {
                if (current == -1) {
                    current = MainMenuMusic;
                }
                music = createMusic(current);
                music.play();
            }
        }
    }
}
