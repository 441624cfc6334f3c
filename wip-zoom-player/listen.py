import re,os
D='/work/wt/zoom/src/main/java/com/vallevel/activity/zoom/'
P=D+'SessionContentV3Activity_.java'
s=open(P).read()
REUSE={'ContentLeftClickListener':'SessionIaClickListener','MainScreenLayoutClickListener':'MainScreenClickListener',
'HeadImageClickListener':'SessionPdClickListener','SubmitToolClickListener':'SubmitClickListener',
'SoundRecordBtnLayoutClickListener':'SoundRecordBtnClickListener','RedoClickListener':'SessionDdClickListener',
'PlayStopClickListener':'SessionBdClickListener','PlayStopRemoteClickListener':'SessionCdClickListener',
'SlideBgClickListener':'SessionZaClickListener','BackButtonClickListener':'BackClickListener',
'SoundRecordPlayRemoteClickListener':'SessionAdClickListener','SoundRecordPlayClickListener':'SessionEdClickListener',
'ContentMenuClickListener':'MenuClickListener','SignOutButtonClickListener':'SignOutClickListener'}
# orphan call fixes (orphan -> (old,new))
FIX={'SessionAdClickListener':('onPlayRemoteClick','playRemoteRecording'),'SessionEdClickListener':('onSoundPlayClick','onSoundRecordPlayClick'),
'MenuClickListener':('onMenuClick','onContentMenuClick'),'SessionBackClickListener2':('onBackClick','onSoundRecordTrashClick')}
for o,(a,b) in FIX.items():
    t=open(D+o+'.java').read(); assert 'activity.%s()'%a in t,o
    open(D+o+'.java','w').write(t.replace('activity.%s()'%a,'activity.%s()'%b))
rows=[l.split(None,4) for l in open('listeners.txt')]
# signOutButton2 keeps the `_`'s SignOutClickListener name? it calls onSignOutClick2: new class instead
s=s.replace('signOutButton2 .setOnClickListener(new SignOutClickListener(this))','signOutButton2 .setOnClickListener(new SignOutButton2ClickListener(this))')
new=[]
for r in rows:
    name,ex=r[0],r[1]
    meth=re.search(r"\('(\w+)'",r[4]).group(1)
    if name=='SignOutClickListener': name,ex='SignOutButton2ClickListener','MISSING'
    if ex=='EXISTS': continue
    if name in REUSE:
        s=s.replace('new %s(this)'%name,'new %s(this)'%REUSE[name]); continue
    long_='LongClick' in name
    iface='View.OnLongClickListener' if long_ else 'View.OnClickListener'
    body=('''    @Override
    public boolean onLongClick(View view) {
        activity.%s();
        return true;
    }
''' if long_ else '''    @Override
    public void onClick(View view) {
        activity.%s();
    }
''')%meth
    open(D+name+'.java','w').write('''package com.vallevel.activity.zoom;

import android.view.View;

class %s implements %s {
    final SessionContentV3Activity_ activity;

    %s(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

%s}
'''%(name,iface,name,body))
    new.append(name)
open(P,'w').write(s)
print(len(new),new)
