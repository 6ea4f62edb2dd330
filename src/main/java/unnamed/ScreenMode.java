package unnamed;

/**
 * The screen or layer the app shows (the navigation's screen): Video is the playing video with
 * no panel over it. The areas add the screens they open.
 */
public enum ScreenMode {
    // The order is the ordinals KeyEventHandler switches on (select: 0 shows the guide overlay,
    // 1 toggles play, 2 channels and search, 3 categories, 4 menu, 6 a channel's programmes,
    // 8 ignores select, 9 settings, 10 the PIN keypad, 11 account, 12 servers, 13 sort profiles,
    // 14 top-up, 15 the login code, 16 the update prompt, 17 language, 18 onboarding; MENU goes
    // back to video from 4, 9, 11-14 and 17). Guide (5) and ProgramDetails (7) hold places no
    // file names yet.
    Video,
    Osd,
    Channels,
    Categories,
    Menu,
    Guide,
    EpgList,
    ProgramDetails,
    Help,
    Settings,
    ParentalPin,
    Account,
    Server,
    SortProfile,
    Fund,
    Login,
    Update,
    Language,
    Onboarding
}
