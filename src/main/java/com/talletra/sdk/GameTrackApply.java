/*
 * Maps a game's progress report to named tracking events and posts each one, with the device's
 * Android ID, to the given tracking URL. getInstance hands out one lazily created instance.
 * TrackRun first posts at most one event chosen by the numeric type code, then at most one more
 * chosen by the value that JsonTool pulls from the event data under jsonKey. Any exception is
 * printed and swallowed, so a failure in the first step also skips the second.
 */
package com.talletra.sdk;

import com.json.tool.JsonTool;
import com.welraro.sdk.FkSdk;
import com.welraro.track.UserExtraData;
import com.welraro.tracktask.GameTrack;

public class GameTrackApply {
    private static GameTrackApply instance;

    GameTrackApply() {

    }

    /**
     * Builds the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static GameTrackApply getInstance() {
        if (instance == null) {
            instance = new GameTrackApply();
        }
        return instance;
    }

    /**
     * Example: with type "4" and event data whose jsonKey value is "xl_task_2_4_complete", this
     * posts xl_startgame and then xl_task_2_4_complete. Both posts use the same Android ID and
     * trackUrl.
     */
    public void TrackRun(UserExtraData userExtraData, String jsonKey, String trackUrl) {
      try {
        String aId = FkSdk.getInstance().getAndroidID();

          // A null or non-numeric type posts no type event, and the event-data check still runs.
          // Codes other than 1–7 and 11 post nothing; 6 and 11 post the same event.
          int type;
          try {
              type = Integer.parseInt(userExtraData.getType());
          } catch (NumberFormatException e) {
              type = 0;
          }
          switch (type){
              case 1:
                  GameTrack.getInstance().Post(aId,"xl_check_version",trackUrl);
                  break;
              case 2:
                  GameTrack.getInstance().Post(aId,"xl_patch_download",trackUrl);
                  break;
              case 3:
                  GameTrack.getInstance().Post(aId,"xl_patch_complete",trackUrl);
                  break;
              case 4:
                  GameTrack.getInstance().Post(aId,"xl_startgame",trackUrl);
                  break;
              case 5:
                  GameTrack.getInstance().Post(aId,"xl_entergame1",trackUrl);
                  break;
              case 6:
                  GameTrack.getInstance().Post(aId,"xl_select_role",trackUrl);
                  break;
              case 7:
                  GameTrack.getInstance().Post(aId,"xl_entergame2",trackUrl);
                  break;
              case 11:
                  GameTrack.getInstance().Post(aId,"xl_select_role",trackUrl);
                  break;
          }


          // json数据判断上传
          String eventData = userExtraData.getEventData();
          if (eventData != null){

              // Only the seven listed task names are forwarded, each posted under its own name.
              // Any other extracted value posts nothing.
              switch (JsonTool.jsonEvenData( eventData, jsonKey)){
                  case "xl_task_1_1_complete":
                      GameTrack.getInstance().Post(aId, "xl_task_1_1_complete", trackUrl);
                      break;
                  case "xl_task_2_4_complete":
                      GameTrack.getInstance().Post(aId, "xl_task_2_4_complete", trackUrl);
                      break;
                  case "xl_task_3_11_complete":
                      GameTrack.getInstance().Post(aId, "xl_task_3_11_complete", trackUrl);
                      break;
                  case "xl_task_3_16_complete":
                      GameTrack.getInstance().Post(aId, "xl_task_3_16_complete", trackUrl);
                      break;
                  case "xl_task_3_18_complete":
                      GameTrack.getInstance().Post(aId, "xl_task_3_18_complete", trackUrl);
                      break;
                  case "xl_task_4_12_complete":
                      GameTrack.getInstance().Post(aId, "xl_task_4_12_complete", trackUrl);
                      break;
                  case "xl_task_53_1_complete":
                      GameTrack.getInstance().Post(aId, "xl_task_53_1_complete", trackUrl);
                      break;

                  default:
                      break;
              }
          }

      }
      catch (Exception e){
          // The error is only printed, so callers get no signal, and any post already made in this
          // call stays sent.
          e.printStackTrace();
      }
    }

}
